/*
 * Routes a Ruby call with any number of arguments to the static BN.bn_generate_prime, passing the
 * receiver and the whole argument array.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$s$0$0$bn_generate_prime extends JavaMethod.JavaMethodN {
    public BN$INVOKER$s$0$0$bn_generate_prime(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // No cast happens: self, whatever the method was invoked on, becomes the first parameter,
        // and args is passed as received.
        return BN.bn_generate_prime(self, args);
    }
}
