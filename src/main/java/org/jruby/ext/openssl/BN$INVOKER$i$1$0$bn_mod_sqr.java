/*
 * Connects a one-argument Ruby call on a BN receiver to bn_mod_sqr, returning the Java method's
 * result directly.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_mod_sqr extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_mod_sqr(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // Context, clazz and name go unused; a receiver that is not a BN fails at the cast.
        return ((BN)self).bn_mod_sqr(arg);
    }
}
