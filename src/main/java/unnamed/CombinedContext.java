/*
 * Immutable linked list of coroutine context elements. Each node holds one element plus a left
 * context, which is either another node or a single element. get walks from this node's element
 * leftwards, and minusKey rebuilds only the nodes in front of the removed element. plus folds the
 * added context into this one with ContextFold(1). equals first compares node counts, then checks
 * that each element here is found in the other context.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {

    public final CoroutineContext left;
    public final ContextElement element;

    /**
     * The argument order is element first, then left; both must be non-null.
     */
    public CombinedContext(ContextElement element, CoroutineContext left) {
        left.getClass();
        element.getClass();
        this.left = left;
        this.element = element;
    }

    @Override
    public final ContextElement get(ContextKey other) {
        other.getClass();

        // Walks in a loop instead of recursing. Each node's element is checked before anything to
        // its left. Once left is no longer a CombinedContext, that final context answers the
        // lookup itself.
        Object current = this;
        while (true) {
            ContextElement currentElement = ((CombinedContext) current).element;
            ContextElement found = currentElement.get(other);
            if (found != null) return found;

            CoroutineContext next = ((CombinedContext) current).left;
            current = next;
            if (!(next instanceof CombinedContext)) {
                return next.get(other);
            }
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();

        ContextElement ownElement = element;
        ContextElement found = ownElement.get(key);
        CoroutineContext ownLeft = left;

        // The key matched this node's element, so removing it leaves just the left context.
        if (found != null) return ownLeft;

        CoroutineContext newLeft = ownLeft.minusKey(key);
        // The key was not found further left either, so this node is reused unchanged instead of
        // allocating a new one.
        if (newLeft == ownLeft) return this;

        // The removal emptied the left side, and the lone element is itself a context, so no
        // wrapper node is needed.
        if (newLeft == EmptyContext.INSTANCE) return ownElement;

        return new CombinedContext(ownElement, newLeft);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof CombinedContext) {
            CombinedContext other_ = (CombinedContext) other;
            // Counting starts at 2 because a node holds its own element plus at least one on its
            // left, and each further CombinedContext adds one. For example, two chained nodes over
            // a single element give 3.
            int otherSize = 2;

            CombinedContext temp = other_;
            while (true) {
                CoroutineContext temp_ = temp.left;
                temp = temp_ instanceof CombinedContext ? (CombinedContext) temp_ : null;
                if (temp == null) break;
                otherSize += 1;
            }

            int thisSize = 2;
            temp = this;

            while (true) {
                CoroutineContext temp_ = temp.left;
                temp = temp_ instanceof CombinedContext ? (CombinedContext) temp_ : null;
                if (temp == null) break;
                thisSize += 1;
            }

            if (otherSize != thisSize) return false;

            // With equal sizes, the contexts count as equal when every element here is found by
            // its key in other with an equal value, whatever the element order.
            CombinedContext temp2 = this;
            boolean exists = false;
            while (true) {
                ContextElement element = temp2.element;
                if (!Intrinsics.areEqual(other_.get(element.getKey()), element)) {
                    break;
                }

                CoroutineContext left = temp2.left;
                if (!(left instanceof CombinedContext)) {
                    // At the end of the chain, left is treated as a single element. This matches
                    // minusKey, which never leaves EmptyContext as a left.
                    left.getClass();
                    ContextElement element2 = (ContextElement) left;
                    exists = Intrinsics.areEqual(other_.get(element2.getKey()), element2);
                    break;
                }

                temp2 = (CombinedContext) left;
            }

            if (!exists) return false;

            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Recursively this is the sum of every element's hash. That makes it independent of
        // element order, in line with equals.
        int leftHash = left.hashCode();
        int elementHash = element.hashCode();
        return leftHash + elementHash;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // Folds left first and applies operation to this element last, so elements are visited
        // from the leftmost onwards.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        // Folds from an empty string with ContextFold(0) and wraps the String result in brackets.
        sb.append((String) fold("", new ContextFold(0)));
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding the empty context returns this node as is; otherwise each element of the argument
        // is folded into this context.
        if (coroutineContext == EmptyContext.INSTANCE) return this;
        else return (CoroutineContext) coroutineContext.fold(this, new ContextFold(1));
    }
}
