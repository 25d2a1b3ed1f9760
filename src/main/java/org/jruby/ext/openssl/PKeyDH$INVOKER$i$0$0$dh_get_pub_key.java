/*
 * Connects a Ruby call with no arguments to PKeyDH.dh_get_pub_key; the invoker keeps no fields of
 * its own, so one instance can serve every call on any receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_get_pub_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_get_pub_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver has to be a PKeyDH, otherwise this cast throws ClassCastException.
        return ((PKeyDH) self).dh_get_pub_key();
    }

}
