/*
 * Forwards a Ruby call with one argument to PKeyDH.dh_set_g on the receiver and returns that
 * setter's result, keeping no state of its own.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$1$0$dh_set_g extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
    public PKeyDH$INVOKER$i$1$0$dh_set_g(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // arg0 goes to the setter unconverted; its type and value are not checked here.
        return ((PKeyDH) self).dh_set_g(arg0);
    }

}
