/*
 * Binds PKeyDH.dh_to_der to the Ruby runtime as a method with no arguments, so a Ruby call on the
 * receiver becomes one Java call whose result is returned unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_to_der extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero {
    public PKeyDH$INVOKER$i$0$0$dh_to_der(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver is assumed to be a PKeyDH; any other object throws ClassCastException here.
        return ((PKeyDH) self).dh_to_der();
    }

}
