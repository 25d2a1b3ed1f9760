/*
 * Dispatches a one-argument Ruby call to the static BN.bn_pseudo_rand_range, with the receiver
 * passed alongside the argument.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$s$1$0$bn_pseudo_rand_range extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$s$1$0$bn_pseudo_rand_range(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // No cast is made: self becomes the first parameter and arg the second, both unconverted.
        return BN.bn_pseudo_rand_range(self, arg);
    }
}
