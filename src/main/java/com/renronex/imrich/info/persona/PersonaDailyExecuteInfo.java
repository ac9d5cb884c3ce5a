/*
 * Wraps a private tip object with text, translations and parameters; every getter reads FuncTip,
 * which must be set.
 */
package com.renronex.imrich.info.persona;

/**
 * 人物信息，日常执行
 */
public class PersonaDailyExecuteInfo {
	
	public String getTip() {
		return this.FuncTip.Tip;
	}
	
	public String[] getParams() {
		return this.FuncTip.Param;
	}
	
	public String[] getTrans() {
		return this.FuncTip.trans;
	}
	
	private FuncTip FuncTip;//函数参考tip
	class FuncTip{
		public String Tip;
		public String[] trans;
		public String[] Param;//返回提示tip的文本参数 没有参数请返回数组长度为0的空数组
	}
}
