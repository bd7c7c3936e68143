/*
 * Gives access to a ComponentFactory through a single getter method.
 */
package app.provider;

public interface ComponentProvider
{
    ComponentFactory getFactory();
}
