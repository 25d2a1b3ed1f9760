/*
 * Links the Ruby method to PKeyDH.dh_set_priv_key: the runtime passes the receiver and one
 * argument, and call forwards both and returns the setter's result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$1$0$dh_set_priv_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
    public PKeyDH$INVOKER$i$1$0$dh_set_priv_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 is not inspected or converted here; a wrong receiver fails on the cast with
        // ClassCastException.
        return ((PKeyDH) self).dh_set_priv_key(arg0);
    }

}
