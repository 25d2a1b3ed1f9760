/*
 * Exposes bn_coerce as a one-argument Ruby method. Once self has been cast to BN, arg0 goes to
 * bn_coerce untouched and its return value is passed back as it is.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_coerce extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_coerce(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_coerce(arg0);
    }
}
