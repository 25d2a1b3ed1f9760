/*
 * Routes Ruby calls with any number of arguments to bn_is_prime_fasttest on the receiver.
 * JavaMethodN hands over the raw array, and the cast to BN throws ClassCastException for any other
 * receiver type.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_is_prime_fasttest extends JavaMethod.JavaMethodN {
public BN$INVOKER$i$0$0$bn_is_prime_fasttest(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((BN) self).bn_is_prime_fasttest(args);
    }
}
