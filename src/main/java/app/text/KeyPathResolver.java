/*
 * Resolver attached to a KeyPath, which applies values to properties and gathers matching paths
 * into a list.
 */
package app.text;

import java.util.List;

import values.ValueProvider;

public interface KeyPathResolver {
    <T> void applyValue(T property, ValueProvider callback);

    void collectMatches(KeyPath keyPath, int depth, List<KeyPath> results, KeyPath current);
}
