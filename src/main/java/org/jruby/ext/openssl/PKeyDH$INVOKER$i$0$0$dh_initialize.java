/*
 * Sends a Ruby call with any number of arguments to PKeyDH.dh_initialize, passing the whole
 * argument array through, and returns that method's result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class PKeyDH$INVOKER$i$0$0$dh_initialize extends org.jruby.internal.runtime.methods.JavaMethod.JavaMethodN {
    public PKeyDH$INVOKER$i$0$0$dh_initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }
    
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // The invoker checks neither the count nor the types of args; the array goes on exactly as
        // received, so all such handling rests with dh_initialize.
        return ((PKeyDH) self).dh_initialize(args);
    }

}
