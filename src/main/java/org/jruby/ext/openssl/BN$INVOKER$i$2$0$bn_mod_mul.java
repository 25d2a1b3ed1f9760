/*
 * Forwards a two-argument Ruby call on a BN object to bn_mod_mul and returns its result as the
 * call's value.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$2$0$bn_mod_mul extends JavaMethod.JavaMethodTwo {
    public BN$INVOKER$i$2$0$bn_mod_mul(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        // The two semicolon-separated entries correspond to the two parameters that call takes.
        this.setParameterDesc("q;q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1, IRubyObject arg2) {
        // arg1 and arg2 reach BN in the order given; context, clazz and name are ignored.
        return ((BN)self).bn_mod_mul(arg1, arg2);
    }
}
