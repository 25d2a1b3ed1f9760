/*
 * Links the Ruby method to PKeyDH.dh_set_pub_key, casting the receiver and forwarding its single
 * argument so the setter alone decides the outcome and the return value.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$1$0$dh_set_pub_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
    public PKeyDH$INVOKER$i$1$0$dh_set_pub_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The value passes through unchanged; a receiver that is not a PKeyDH throws
        // ClassCastException on the cast.
        return ((PKeyDH) self).dh_set_pub_key(arg0);
    }

}
