/*
 * Routes a Ruby call with one argument to bn_exp. Here arg0 is forwarded without inspection and
 * the result returned directly, while a receiver that is not a BN fails the cast with
 * ClassCastException.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_exp extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_exp(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_exp(arg0);
    }
}
