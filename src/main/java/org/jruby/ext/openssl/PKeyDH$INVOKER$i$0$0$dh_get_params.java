/*
 * Routes a Ruby call with no arguments to PKeyDH.dh_get_params and returns its result untouched,
 * so any shape or content of that value comes from dh_get_params alone.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_get_params extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_get_params(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // This cast is the only check made on the receiver; a non-PKeyDH object throws
        // ClassCastException.
        return ((PKeyDH) self).dh_get_params();
    }

}
