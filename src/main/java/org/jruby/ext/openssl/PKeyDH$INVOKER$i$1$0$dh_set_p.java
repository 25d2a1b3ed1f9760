/*
 * Forwards a Ruby call with one argument to PKeyDH.dh_set_p on the receiver, returning whatever
 * the setter returns, with no processing in between.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$1$0$dh_set_p extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne {
    public PKeyDH$INVOKER$i$1$0$dh_set_p(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The argument reaches dh_set_p as received, so any checks on it belong to that method.
        return ((PKeyDH) self).dh_set_p(arg0);
    }

}
