/*
 * Sends a single-argument Ruby call made on a BN instance to bn_xor and returns whatever it
 * produces.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_xor extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_xor(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The argument is handed over untouched; context, clazz and name go unused, and a non-BN
        // self fails at the cast.
        return ((BN)self).bn_xor(arg);
    }
}
