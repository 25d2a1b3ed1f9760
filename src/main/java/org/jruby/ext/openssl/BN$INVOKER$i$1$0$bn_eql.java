/*
 * Binds bn_eql as a one-argument Ruby method. The constructor passes the module and visibility up
 * to JavaMethodOne, and each call casts self to BN and forwards arg0 unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_eql extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_eql(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_eql(arg0);
    }
}
