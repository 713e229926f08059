package com.selvetra.smartlabel.editor;

public class ETlabelPropertyManager {

}
