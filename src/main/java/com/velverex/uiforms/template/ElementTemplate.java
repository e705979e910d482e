package com.velverex.uiforms.template;

import com.velverex.uiforms.constants.FontConstant;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.FormFont;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Base for the form field templates. Each subclass builds its controls through render() and places
 * them in a grid cell.
 */
public abstract class ElementTemplate   {
    Column column=null;
    Label label=null; //field label;
    TextFlow combinedLabel=null; //field label + * mark for mandatory reason;
    boolean mandatory=false;
    Label hintText=null;
    /**
     * Shared by every template as the vertical gap between label, control and hint.
     */
    static  double spaceBetweenLabelAndComp =4d;
    FormFont formFont=null;
    String style=null;
    double widthPx;
    /**
     * Mandatory is read once here, so later changes to the column do not affect the label mark or
     * validation.
     */
    public ElementTemplate(Column column,double widthPx,FormFont font){
        this.column=column;
        this.widthPx=widthPx;
        this.mandatory=column.isMandatory();
        label=new Label();
        hintText=new Label();
        this.formFont=font;
        combinedLabel=new TextFlow();
    }
    public abstract void initialize();
    public abstract void setProperties();
    public void validate(){}
    public abstract Node getNode();
    /**
     * This is a template method and all UI renderers use it to create the form element with a single call.
     */
    public final Node render(){
        // The order matters. initialize creates the controls, setProperties configures them, and
        // validate attaches listeners to them, so running a later step first would hit null
        // fields.
        initialize();
        setProperties();
        validate();
        return getNode();
    }

    void setLabel() {
    	Label textLabel = new Label(column.getLabel());
        textLabel.setMaxWidth(widthPx - 2); //this is need to be given or labels text would not wrap correctly
        textLabel.setTextFill(Color.web("#5C5C5C"));
        if (mandatory) {
			Text mandatoryMark = new Text(" *");
			mandatoryMark.setFill(Color.web("#E34426"));
			combinedLabel.getChildren().addAll(textLabel, mandatoryMark);
        }
        else
        	combinedLabel.getChildren().add(textLabel);                                        
       
        // The label is drawn 3pt smaller than the size value for the form font.
        combinedLabel.setStyle("-fx-font-weight: bold;" + "-fx-font-size: "
				+ (FontConstant.getSizeValue(formFont.getFontSize()) - 3) + "pt;"); // to apply styling we use combine label (TextFlow -> Label + * Text)
    }

    void setHintText(){
		hintText.setText(column.getHintText());
		// The hint is drawn 5pt smaller than the size value, in grey.
		style="-fx-text-fill: #808080; "+"-fx-font-size: "
				+ (FontConstant.getSizeValue(formFont.getFontSize())-5) + "pt;";
		
		hintText.setStyle(style);
	        
	}
   
}
