/*
 * Exposes bn_is_bit_set to Ruby with one argument. This wrapper passes arg0 through with no range
 * or type check, and it returns the result of bn_is_bit_set on the cast receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_is_bit_set extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_is_bit_set(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_is_bit_set(arg0);
    }
}
