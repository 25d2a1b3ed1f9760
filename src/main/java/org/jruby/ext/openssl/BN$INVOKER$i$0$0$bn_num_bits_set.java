/*
 * Maps a zero-argument Ruby call onto bn_num_bits_set. The wrapper holds no state of its own, so
 * every call simply casts self to BN and returns the result of bn_num_bits_set.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_num_bits_set extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_num_bits_set(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_num_bits_set();
    }
}
