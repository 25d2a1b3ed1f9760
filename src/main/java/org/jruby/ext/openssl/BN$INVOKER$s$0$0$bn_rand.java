/*
 * Forwards a variable-arity Ruby call to the static BN.bn_rand, supplying the receiver and all
 * arguments.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$s$0$0$bn_rand extends JavaMethod.JavaMethodN {
    public BN$INVOKER$s$0$0$bn_rand(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Self is passed without a cast; the args array reaches bn_rand as received, empty when no
        // arguments were given.
        return BN.bn_rand(self, args);
    }
}
