/*
 * Binds PKeyDH.dh_generate_key to the Ruby runtime as a method with no arguments; call holds no
 * state and only forwards to the receiver, returning that method's result as is.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_generate_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_generate_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver must be a PKeyDH, or this cast throws ClassCastException before any key
        // work starts.
        return ((PKeyDH) self).dh_generate_key();
    }

}
