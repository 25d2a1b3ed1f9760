/*
 * Exposes bn_is_one to Ruby as a method that takes no arguments. The constructor passes the owning
 * module and visibility on to JavaMethodZero and sets an empty parameter description.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_is_one extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_is_one(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_is_one();
    }
}
