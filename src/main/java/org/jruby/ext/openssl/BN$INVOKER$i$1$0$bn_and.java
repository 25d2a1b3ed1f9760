/*
 * Exposes bn_and to Ruby as a method of exactly one argument through JavaMethodOne. After an
 * unchecked cast of self to BN, the override forwards arg0 as given and returns the result of
 * bn_and.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_and extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_and(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_and(arg0);
    }
}
