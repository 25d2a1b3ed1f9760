/*
 * Sends a single-argument Ruby call made on a BN instance to bn_mul and returns its result as is.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_mul extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_mul(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The argument is handed over untouched; the cast throws ClassCastException for a non-BN
        // self.
        return ((BN)self).bn_mul(arg);
    }
}
