package com.transsion.notebook.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import app.bootstrap.ToastUtils;
import app.resources2.StringRes;

/**
 * 自定义输入过滤器，用于限制文本长度并提供超出最大长度的提示。
 */
public class MaxTextLengthFilter implements InputFilter {
  private Context context;
  private int maxLength;
  private String tipMessage;

  /**
   * 构造函数，初始化过滤器。
   * @param context 应用上下文，用于获取提示信息。
   * @param maxLength 允许的最大文本长度。
   */
  public MaxTextLengthFilter(Context context, int maxLength) {
    this.context = context;
    this.maxLength = maxLength;
  }

  /**
   * 设置超出最大长度时的提示信息。
   * @param tipMessage 提示信息内容。
   */
  public void setTipMessage(String tipMessage) {
    this.tipMessage = tipMessage;
  }

  /**
   * 设置允许的最大文本长度。
   * @param maxLength 新的最大长度。
   */
  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  /**
   * 处理输入过滤逻辑。
   * @param source 待插入的文本内容。
   * @param start source起始位置。
   * @param end source结束位置。
   * @param dest 当前已存在的文本内容。
   * @param dstart dest起始修改位置。
   * @param dend dest结束修改位置。
   * @return 过滤后允许插入的文本内容，可能被截断。
   */
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // 计算当前剩余可输入的长度
    int remainingLength = maxLength - (dest.length() - (dend - dstart));
    int sourceLength = end - start;

    // 如果剩余长度不足，显示超出最大长度的提示
    if (remainingLength < sourceLength) {
      Log.d("MaxTextLengthFilter", "filter: source: " + source.length() + ", dest: " + dest.length());
      // 显示超出长度的提示信息
      ToastUtils.showShortMessage(tipMessage != null ? tipMessage : context.getString(StringRes.note_max_length_tip));
    }

    // 如果剩余长度小于等于0，只允许插入空字符串
    if (remainingLength <= 0) {
      // An empty result refuses the whole insertion.
      return "";
    } else if (remainingLength >= sourceLength) {
      // 如果剩余长度足够，允许插入全部内容
      return null;
    } else {
      // 如果剩余长度不足，截取允许插入的部分（处理代理对）
      int keepLength = start + remainingLength;
      // Example: with 3 characters left, "ab" followed by an emoji keeps only "ab" rather than
      // half of the surrogate pair.
      if (keepLength > start && Character.isHighSurrogate(source.charAt(keepLength - 1))) {
        keepLength--;
      }
      return source.subSequence(start, keepLength);
    }
  }
}
