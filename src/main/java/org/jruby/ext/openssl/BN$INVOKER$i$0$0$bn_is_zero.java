/*
 * Lets Ruby call bn_is_zero on a BN with no arguments. The result object is returned as it is, and
 * the unchecked cast of self throws ClassCastException for a receiver that is not a BN.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_is_zero extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_is_zero(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_is_zero();
    }
}
