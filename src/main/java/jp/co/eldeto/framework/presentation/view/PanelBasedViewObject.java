/*
 * Adds lookup of a nested panel view object by panel ID.
 */
package jp.co.eldeto.framework.presentation.view;

public interface PanelBasedViewObject extends ViewObject {
	PanelBasedViewObject getSubPanelViewObject(String id) ;
}
