/*
 * Binds Ruby's zero-argument value call to the instance method Attribute.value on the receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Attribute$INVOKER$i$0$0$value extends JavaMethod.JavaMethodZero {
    public Attribute$INVOKER$i$0$0$value(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast throws ClassCastException if the receiver is not a Java Attribute, so this
        // method must only be bound on that class.
        return ((Attribute)self).value();
    }
}
