/*
 * Binds a one-argument Ruby method to bn_add. The single argument arrives as arg0 and is passed on
 * unchanged while self is cast to BN, so no conversion of arg0 happens here.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_add extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_add(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_add(arg0);
    }
}
