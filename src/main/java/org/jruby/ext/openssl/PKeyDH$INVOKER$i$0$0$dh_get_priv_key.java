/*
 * Connects the Ruby method to PKeyDH.dh_get_priv_key: the runtime supplies the receiver, call
 * casts it and hands back the getter's result without copying or changing it.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_get_priv_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_get_priv_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // ClassCastException is thrown here if the receiver is not a PKeyDH.
        return ((PKeyDH) self).dh_get_priv_key();
    }

}
