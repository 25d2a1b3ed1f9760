/*
 * Exposes bn_div to Ruby with one argument. This wrapper makes no zero or type test on arg0, so
 * after self is cast to BN, arg0 reaches bn_div exactly as the caller gave it.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_div extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_div(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_div(arg0);
    }
}
