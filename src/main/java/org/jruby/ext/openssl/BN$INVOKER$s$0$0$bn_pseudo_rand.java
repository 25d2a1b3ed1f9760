/*
 * Sends a Ruby call with a variable argument count to the static BN.bn_pseudo_rand along with the
 * receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$s$0$0$bn_pseudo_rand extends JavaMethod.JavaMethodN {
    public BN$INVOKER$s$0$0$bn_pseudo_rand(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Self goes in uncast as the first parameter; the argument array is handed over as given,
        // so argument checking is left to bn_pseudo_rand.
        return BN.bn_pseudo_rand(self, args);
    }
}
