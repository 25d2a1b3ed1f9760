/*
 * Forwards a one-argument Ruby invocation on a BN object to bn_mod_inverse, returning that
 * method's result as the call's value.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_mod_inverse extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_mod_inverse(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The argument passes through unconverted; a non-BN self makes the cast throw
        // ClassCastException.
        return ((BN)self).bn_mod_inverse(arg);
    }
}
