/*
 * Exposes bn_num_bytes as a Ruby method with no arguments. The call override drops the
 * ThreadContext, module and name it receives, and uses only self, cast to BN, to get the result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_num_bytes extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_num_bytes(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_num_bytes();
    }
}
