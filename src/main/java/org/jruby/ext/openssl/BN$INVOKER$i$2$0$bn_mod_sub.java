/*
 * Connects a two-argument Ruby call on a BN receiver to bn_mod_sub, returning what that method
 * yields.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$2$0$bn_mod_sub extends JavaMethod.JavaMethodTwo {
    public BN$INVOKER$i$2$0$bn_mod_sub(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        // The descriptor lists one entry per parameter, two here to match call's arguments.
        this.setParameterDesc("q;q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1, IRubyObject arg2) {
        // Argument order is kept, arg1 then arg2; a non-BN self throws ClassCastException at the
        // cast.
        return ((BN)self).bn_mod_sub(arg1, arg2);
    }
}
