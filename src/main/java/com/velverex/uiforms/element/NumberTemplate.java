/*
 * Builds a form block for numeric input from a Column description: a label, a text field that may
 * sit between prefix and suffix labels, and an optional hint, stacked in that order. The Column's
 * sign, trailing-zero, thousands-separator and decimal-place settings are read once into final
 * fields. formatNumber uses them to rewrite the text, and setElement hands them to the NumberField
 * element. Formatting runs in the constructor when a default value exists, and again on each focus
 * loss that passes validation. No checking happens until setValidation is called.
 */
package com.velverex.uiforms.element;

import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.NumberField;
import com.velverex.uiforms.constants.ErrorMessage;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.renderer.FontManager;
import com.velverex.uiforms.utils.HelperUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Optional;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.TextFlow;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NumberTemplate extends BaseTemplate {

    private static Logger LOGGER = LogManager.getLogger(NumberTemplate.class);

    private final TextField numberTextField;
    private final boolean allowNegative;
    private final boolean allowTrailingZeros;
    private final boolean commaSeparateThousand;
    private final int numberOfDecimalPlaces;
    private final int minLength;
    private final int maxLength;
    /**
     * The US locale makes parsing read comma as the grouping separator and dot as the decimal
     * point, so "1,234.5" reads as 1234.5 whatever the machine's locale.
     */
    private final NumberFormat format;
    private Element element;
    private final boolean mandatory;
    private TextFlow label;
        
    public NumberTemplate(FontManager fontManager, Column info, boolean debug)
    {
        allowNegative = info.isAllowNegative();
        allowTrailingZeros = info.isAllowTrailingZeros();
        commaSeparateThousand = info.isCommaSeparateThousand();
        numberOfDecimalPlaces = info.getNumberOfDecimalPlaces();
        mandatory = info.isMandatory();
        
        // Missing bounds become 0 and 99999999. They bound the character count of the text, so
        // "12345" counts as 5 whatever its numeric value.
        minLength = Optional.ofNullable(info.getMinLength()).orElse(0);
        maxLength = Optional.ofNullable(info.getMaxLength()).orElse(99999999);
        format = NumberFormat.getInstance(Locale.US);
                
        label = createLabel(fontManager.getLabel(), info.getLabel(), mandatory);
        VBox.setMargin(label, new Insets(0,0,4,0));
        this.getChildren().add(label);

        String prefixText = info.getPrefixText();
        String suffixText = info.getSuffixText();
        // The HBox wrapper is created only when the prefix or the suffix is non-empty; otherwise
        // the field goes straight into this container.
        if ((prefixText != null && !"".equals(prefixText)) ||
            (suffixText != null && !"".equals(suffixText))) {

            HBox numberPane = new HBox();
            numberPane.setAlignment(Pos.CENTER_LEFT);
            getChildren().add(numberPane);
            if (debug) {
                numberPane.setStyle("-fx-border-color: red");
            }

            if (prefixText != null && !"".equals(prefixText)) {
                Label prefix = new Label(prefixText);
                // Tying the minimum width to the preferred width stops the HBox from shrinking the
                // prefix below its text when space is short, so the field gives up the space
                // instead.
                prefix.setMinWidth(Region.USE_PREF_SIZE);
                prefix.setPrefWidth(Region.USE_COMPUTED_SIZE);
                prefix.setFont(fontManager.getSubLabel());
                numberPane.getChildren().add(prefix);
                HBox.setMargin(prefix, new Insets(0,4,0,0));
            }

            numberTextField = new TextField();
            numberPane.getChildren().add(numberTextField);

            if (suffixText != null && !"".equals(suffixText)) {
                Label suffix = new Label(suffixText);
                suffix.setMinWidth(Region.USE_PREF_SIZE);
                suffix.setPrefWidth(Region.USE_COMPUTED_SIZE);
                suffix.setFont(fontManager.getSubLabel());
                numberPane.getChildren().add(suffix);
                HBox.setMargin(suffix, new Insets(0,0,0,4));
            }

        } else {
            numberTextField = new TextField();
            getChildren().add(numberTextField);
        }

        numberTextField.setFont(fontManager.getInput());

        String toolTip = info.getToolTip();
        if (toolTip != null && !"".equals(toolTip)) {
            numberTextField.setTooltip(new Tooltip(toolTip));
        }

        // The default goes through formatNumber at once, so it shows in the same form the field
        // takes after an edit.
        if (info.getDefaultValue() != null && !"".equals(info.getDefaultValue())) {
            numberTextField.setText(info.getDefaultValue());
            formatNumber();
        }
        
        String hintText = info.getHintText();
        if (hintText != null && !"".equals(hintText)) {
            Label hint = createHint(fontManager.getHint(),hintText);
            VBox.setMargin(hint, new Insets(2,0,0,0));
            this.getChildren().add(hint);
        }   
    }

    @Override
    public Element getElement() {
        return element;
    }

    @Override
    public void setElement(Element  element) {
        this.element = element;
        ((NumberField)this.element).setNumberField(numberTextField);
        ((NumberField)this.element).setNumberFieldLabel(label);
        ((NumberField)this.element).setAllowNegative(allowNegative);
        ((NumberField)this.element).setAllowTrailingZeros(allowTrailingZeros);
        ((NumberField)this.element).setCommaSeparateThousand(commaSeparateThousand);
        ((NumberField)this.element).setNumberOfDecimalPlaces(numberOfDecimalPlaces);
    }
    
    /**
     * The listener is attached only if the field is enabled at call time, and the check is not
     * repeated later. On focus loss the rules apply in order: blank text on a mandatory field
     * shows the required error; then non-empty text whose character count is outside
     * minLength..maxLength shows the range error; only otherwise is the error cleared and the text
     * reformatted. With min 2 and max 5, "1,234" counts 5 and passes, while "12,345" counts 6 and
     * fails, because separators are counted.
     */
    @Override
    public void setValidation(){
        if (!numberTextField.isDisable()) {
            
            numberTextField.focusedProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue) {
                        String t = numberTextField.getText(); 
                        if (mandatory && (t == null || t.trim().length() == 0)) {
                            showErrorMsg(label,ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_REQUIRED, labelText), numberTextField);
                        } else if (t.length() > 0 && (t.length() < minLength || t.length() > maxLength)) {
                                    showErrorMsg(label, ErrorMessage.getFormattedMessage(ErrorMessage.ELEMENT_MIN_MAX_LENGTH, ""+minLength, ""+maxLength), numberTextField);
                        } else {
                            clearErrorMsg(label,numberTextField);
                            formatNumber();
                        }
                    }
            });
        }
    }   
    
    /**
     * Rewrites the field text in place. Blank text is left alone, and a negative value with
     * negatives disallowed becomes "0" with no further formatting. Anything else is parsed and
     * rewritten with the pattern HelperUtil builds from the four settings. Parsing stops at the
     * first character it cannot read, so "12abc" gives 12, while text with no leading number, such
     * as "abc", raises ParseException and is formatted as 0.
     */
    private void formatNumber(){
        String newValue = numberTextField.getText();
        if (newValue.trim().length() == 0)  return;
        
        // For example, "-5" with allowNegative false parses to -5.0 here, so the text is replaced
        // by "0".
        if(!allowNegative && parseNumber(newValue).doubleValue() < 0){
            numberTextField.setText("0");
            return;
        }
        
        String pattern =HelperUtil.getPattern(allowNegative, allowTrailingZeros, commaSeparateThousand, numberOfDecimalPlaces);
        Number number;
        try {
            number = format.parse(newValue);
        } catch (ParseException e) {
            number = 0;
            LOGGER.error(e.getMessage());
        }
        double result = number.doubleValue();
        String out = HelperUtil.customFormat(pattern, result);
        numberTextField.setText(out);
    }
    
    /**
     * On a ParseException this logs and returns 0, so unreadable text never counts as negative in
     * the sign check.
     */
    private Number parseNumber(String newValue){
        try {
            return format.parse(newValue);
        } catch (ParseException e) {
            LOGGER.error(e.getMessage());
            return 0;
        }
    }
}
