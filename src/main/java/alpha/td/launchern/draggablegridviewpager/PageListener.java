/*
 * Empty marker interface; implementers receive no callbacks through it.
 */
package alpha.td.launchern.draggablegridviewpager;

public interface PageListener
{
}
