/*
 * Routes a Ruby call with exactly one argument to PKeyDH.dh_compute_key, passing that argument on
 * and returning the result; being a JavaMethodOne, it has one fixed argument slot.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$1$0$dh_compute_key extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
    public PKeyDH$INVOKER$i$1$0$dh_compute_key(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 is passed on as the raw IRubyObject, with no conversion or null check; any
        // validation of it happens in dh_compute_key.
        return ((PKeyDH) self).dh_compute_key(arg0);
    }

}
