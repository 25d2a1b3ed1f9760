/*
 * Routes a two-argument Ruby call on a BN receiver to bn_mod_add and returns that method's result
 * unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$2$0$bn_mod_add extends JavaMethod.JavaMethodTwo {
    public BN$INVOKER$i$2$0$bn_mod_add(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        // The descriptor has one semicolon-separated entry per parameter, matching the two
        // arguments that call accepts.
        this.setParameterDesc("q;q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1, IRubyObject arg2) {
        // Arguments keep their order, arg1 then arg2; a non-BN self throws ClassCastException.
        return ((BN)self).bn_mod_add(arg1, arg2);
    }
}
