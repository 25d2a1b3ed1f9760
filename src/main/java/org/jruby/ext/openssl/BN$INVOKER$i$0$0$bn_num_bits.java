/*
 * Lets Ruby invoke bn_num_bits with no arguments. The module and visibility given to the
 * constructor go straight to JavaMethodZero, and each call just casts self to BN and delegates.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_num_bits extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_num_bits(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_num_bits();
    }
}
