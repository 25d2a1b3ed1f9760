/*
 * Lets Ruby call bn_cmp with one argument. The wrapper only casts self to BN and passes arg0
 * through, returning the IRubyObject that bn_cmp produces without inspecting it.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_cmp extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_cmp(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_cmp(arg0);
    }
}
