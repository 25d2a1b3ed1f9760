/*
 * Dispatches a two-argument Ruby call on a BN instance to bn_mod_exp, returning the Java method's
 * result directly.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$2$0$bn_mod_exp extends JavaMethod.JavaMethodTwo {
    public BN$INVOKER$i$2$0$bn_mod_exp(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        // One descriptor entry per parameter, so the two entries line up with arg1 and arg2.
        this.setParameterDesc("q;q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1, IRubyObject arg2) {
        // Both arguments pass through unconverted and in order; the cast fails for a receiver that
        // is not a BN.
        return ((BN)self).bn_mod_exp(arg1, arg2);
    }
}
