/*
 * Exposes PKeyDH.dh_get_p to Ruby as a method with no arguments; call does no work of its own
 * beyond casting the receiver and returning the getter's result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_get_p extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_get_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // A receiver of any other class fails here with ClassCastException.
        return ((PKeyDH) self).dh_get_p();
    }

}
