/*
 * Ties a zero-argument Ruby method to bn_not. The call override ignores context, clazz and name,
 * casts self to BN, and hands back bn_not's result without change.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_not extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_not(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_not();
    }
}
