/*
 * Exposes bn_sqr to Ruby as a no-argument method. The call forwards to the receiver after casting
 * it to BN, and whatever IRubyObject bn_sqr returns becomes the Ruby result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_sqr extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_sqr(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_sqr();
    }
}
