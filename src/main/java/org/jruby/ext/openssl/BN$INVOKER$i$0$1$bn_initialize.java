/*
 * Exposes bn_initialize as a Ruby method that accepts one or two arguments. It checks the count
 * first, then casts self to BN and forwards the array.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Arity;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$1$bn_initialize extends JavaMethod.JavaMethodN {
public BN$INVOKER$i$0$1$bn_initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        // Arity.checkArgumentCount is reached only for a bad count, such as zero or three
        // arguments, so valid calls skip it entirely.
        if (args.length < 1 || args.length > 2) {
            Arity.checkArgumentCount(context.getRuntime(), args, 1, 2);
        }
        return ((BN) self).bn_initialize(args);
    }
}
