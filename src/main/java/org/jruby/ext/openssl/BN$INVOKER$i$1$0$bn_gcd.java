/*
 * Binds bn_gcd as a Ruby method of one argument. JavaMethodOne provides the single-argument call
 * form, and the override simply casts self to BN and passes arg0 along.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_gcd extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_gcd(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_gcd(arg0);
    }
}
