/*
 * Binds Ruby's one-argument set_oid call to the instance method Attribute.set_oid on the receiver.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class Attribute$INVOKER$i$1$0$set_oid extends JavaMethod.JavaMethodOne {
    public Attribute$INVOKER$i$1$0$set_oid(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("q");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        // The cast throws ClassCastException if the receiver is not a Java Attribute; the argument
        // is passed on unchecked.
        return ((Attribute)self).set_oid(arg0);
    }
}
