/*
 * Exposes PKeyDH.dh_get_g to Ruby callers as a method with no arguments, turning the runtime's
 * call into a direct Java call on the receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_get_g extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_get_g(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast needs the receiver to be a PKeyDH; any other object raises ClassCastException
        // here.
        return ((PKeyDH) self).dh_get_g();
    }

}
